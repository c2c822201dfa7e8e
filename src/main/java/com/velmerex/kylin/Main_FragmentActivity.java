/*
 * Hosts one content area whose fragment is swapped from a left sliding menu, and adds a
 * double-press back-to-exit rule. onCreate inflates the layout, init looks up the header views and
 * creates each content fragment once, and the picture fragment is shown first. sunClick sends each
 * known click id either to a fragment switch, which also toggles the menu, or to the contact
 * dialog. The five fragment fields and mExitTime are the state these methods share.
 */
package com.velmerex.kylin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velmerex.fragment.Disport_Fragment1;
import com.velmerex.fragment.MeiNv_Fragment;
import com.velmerex.fragment.QuTu_Fragment;
import com.velmerex.fragment.ShouCang_Fragment;
import com.velmerex.fragment.XiaoHua_Fragment;

public class Main_FragmentActivity extends FragmentActivity {
	private ImageButton img_cehua;// 主界面左侧按钮
	private ImageView tencent_btn;// 主界面右侧按钮

	// 滑动菜单
	SlidingMenu localSlidingMenu; 
	
	Fragment xiaoHua_Fragment;// 笑话
	Fragment quTu_Fragment;// 趣图
	Fragment shouCang_Fragment;
	Fragment meiNv_Fragment;//美女
	Fragment disport_Fragment;//体育
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_main);
		// init has to run before change, since change(quTu_Fragment) would otherwise pass a null
		// field.
		init();
		
		change(quTu_Fragment);
	}

	private void init() {
		img_cehua = (ImageButton) findViewById(R.id.img_cehua);
		tencent_btn = (ImageView) findViewById(R.id.tencent_btn);
		
		//初始化FRAGMENT数据
		xiaoHua_Fragment = new XiaoHua_Fragment();
		quTu_Fragment = new QuTu_Fragment();
		shouCang_Fragment = new ShouCang_Fragment();
		meiNv_Fragment = new MeiNv_Fragment();
		disport_Fragment = new Disport_Fragment1();
		//初始化菜单
		initSlidingMenu();

	}

	/**
	 * 切换fragment
	 * 
	 * @param fr
	 *            传入要显示的主题，fragment
	 */
	private void change(Fragment fr) {
		// Each call replaces whatever sits in R.id.content with the given instance; the same
		// instances are reused on every switch, so a fragment keeps its fields between visits.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fr)
				.commit();
	}

	/**
	 * Slidingmenu 设置开启关闭样式
	 */
	public void initSlidingMenu() {

		// 设置侧滑菜单
		localSlidingMenu = new SlidingMenu(this);
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		// Margin touch mode lets a drag open the menu only from the screen edge, so swipes inside
		// the fragments are left alone.
		localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置菜单宽度
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35F);
		// 把SlidingMenu 添加到Activity
		localSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 设置滑动菜单视图
		localSlidingMenu.setMenu(R.layout.left_drawer_fragment);
		// 设置菜单打开监听事件
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
			}
		});

	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void sunClick(View v) {
		switch (v.getId()) {
		case R.id.img_cehua:
			LocalMenu();
			break;
		case R.id.tencent_btn:
			Alert();
			break;
		// Menu entries call toggle before switching, so the open menu slides closed as the new
		// fragment appears; the two entries that call Alert only show the dialog and leave the
		// menu open.
		case R.id.Relative_qutu:
			localSlidingMenu.toggle();
			change(quTu_Fragment);
			break;
		case R.id.Relative_xiaohua:
			localSlidingMenu.toggle();
			change(xiaoHua_Fragment);
			break;
		case R.id.Relative_suibian:
			Alert();
			break;
		case R.id.Relative_xiaoshou:
			Alert();
			break;
		case R.id.Relative_meinv:
			localSlidingMenu.toggle();
			change(meiNv_Fragment);
			break;
		case R.id.Relative_disport:
			localSlidingMenu.toggle();
			change(disport_Fragment);
			break;
		case R.id.Relative_shoucang:
			localSlidingMenu.toggle();
			change(shouCang_Fragment);
			break;
		default:
			break;
		}

	}

	/**
	 * 主界面左面按钮事件
	 */
	public void LocalMenu() {
		if (localSlidingMenu.isMenuShowing()) {
			localSlidingMenu.showContent();
		} else {
			localSlidingMenu.showMenu();
		}
	}

	/**
	 * 关于作者对话框
	 */
	public void Alert() {
		new AlertDialog.Builder(this).setTitle("关于作者").setMessage("联系邮箱：author@mail.example")
				.setNegativeButton("关闭", null).show();
	}

	// 返回键连按两次退出，菜单键不做处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 按返回键时
			// Example: with mExitTime at 10000, a press at 11500 gives 1500, not over 2000, so the
			// process exits; a press at 12500 gives 2500, so the hint shows again and the timer
			// restarts.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			// Returning true consumes the key, so the default back handling that would finish the
			// activity never runs; the menu key is swallowed the same way.
			return true;
		case KeyEvent.KEYCODE_MENU:// 按菜单键时
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
