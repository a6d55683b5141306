package com.selvenex.ipcam;

import android.graphics.RectF;
import android.view.View;

/**
 * One channel shown in up to two views. Each rect is the part of the picture its view shows, in
 * fractions of the picture (0..1): (0, 0, 1, 1) is the whole picture, (0, 0.5, 1, 1) its lower half.
 */
public class MultiViewParams {
	public int mChannelID;
	public View mView1;
	public RectF mRect1;
	public View mView2;
	public RectF mRect2;
}
