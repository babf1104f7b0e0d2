/*
 * Detects the soft keyboard showing and hiding by watching the height of the activity's content
 * view on every global layout pass. The constructor finds the content view and registers this
 * object with its tree observer. Each layout compares the current height with the last seen height
 * and with the first nonzero height. A height below that first height counts as the keyboard being
 * shown, and the gap is reported as its height. The listener is called only when the shown or
 * hidden state flips, and destroy() unregisters the observer.
 */
package com.quabevo.maintain.otherclass;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = "ListenerHandler";
	private View mContentView;
	private int mPreHeight; // 上次监听的高度
	/**
	 * Set once from the first nonzero layout and never updated, so every later height is measured
	 * against it.
	 */
	private int mOriginHeight; // 整个界面的高度 不变化
	private KeyBoardListener mKeyBoardListen;
	// 上一次记录的键盘状态，初始为隐藏
	private boolean lastkeyboardstae=false;

	/**
	 * A null activity leaves mContentView null, so nothing is registered and destroy() does
	 * nothing.
	 */
	public KeyboardChangeListener(Activity contextObj) {
		if (null == contextObj) {
			Log.i(TAG, "contextObj is null");
			return;
		}
		mContentView = findContentView(contextObj);
		if (null != mContentView) {
			addContentTreeObserver();
		}
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
		this.mKeyBoardListen = keyBoardListen;
	}
//Content 是一个系统定义的放最外面的布局
	private View findContentView(Activity contextObj) {
		return contextObj.findViewById(android.R.id.content);
	}

	private void addContentTreeObserver() {
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {

		boolean hasChange = false;
		//获取界面的当前组件的的高度值
		int currHeight = mContentView.getHeight();
		if (currHeight == 0) {
			Log.i(TAG, "currHeight is 0");
			return;
		}
		// A zero previous height means no usable layout has been seen yet, so this pass only
		// records the baseline and reports nothing.
		if (mPreHeight == 0)
			//第一次初始化高度
		{
			mPreHeight = currHeight;
			mOriginHeight = currHeight;
		} else {
			if (mPreHeight != currHeight) {
				mPreHeight = currHeight;
				hasChange = true;
			} else {
				hasChange = false;
			}
		}

		if (hasChange) {
			int heightDifference = 0;  //弹出高度
			boolean isKeyboardShow = true;
			if (mOriginHeight == currHeight) {//初始化高度和变化高度比对判断
				isKeyboardShow = false;
			} else {
				// For example, an original height of 1800 and a current height of 1000 report 800.
				heightDifference = mOriginHeight - currHeight;//两个高度只差就是计算出的弹出键盘的高度
			}

			// Two different shrunken heights in a row, such as 1000 and then 950, both mean shown,
			// so only the first one calls the listener.
			if(lastkeyboardstae!=isKeyboardShow){//状态变了才进行下面操作
				if (null != mKeyBoardListen) {
					mKeyBoardListen.onKeyboardChange(isKeyboardShow, heightDifference);//根据布局变化进行相应操作
				}
			}

			lastkeyboardstae = isKeyboardShow;

		}
	}
	/**
	 * 删除布局观察者
	*/
	public void destroy() {
		if (null != mContentView) {
			// The removal call is made only on API 16 and above.
			if (Build.VERSION.SDK_INT >= 16) {
				mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
	}

	public interface KeyBoardListener {
		//键盘弹出true,隐藏false,高度
		void onKeyboardChange(boolean isKeyBoardShow, int keyBoardHeightDifference);
	}
}
