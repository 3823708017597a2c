/*
 * Mutable holder of a shape, style, lock, sizes, corner radius and elevation, plus a
 * timestamp-guarded MagnifierTarget update; the no-arg constructor starts sizeX at -1, the other
 * fixes the style to PopupType.Dialog.
 */
package dialog;

import calendar.LockHandle;
import ui.PopupType;

import java.io.Serializable;

import graphics.MagnifierTarget;

import shape.MagnifierShape;

import collection.MapDefaults;
import collection.ObjectMap;

public final class MagnifierState {
	public long sizeX;
	public long sizeY;
	public long cornerRadius;
	public Object shape;
	public long elevation;
	public final Object lock;
	public Serializable style;

	public MagnifierState() {
		ObjectMap mapDefaults = MapDefaults.NoArgs;
		this.lock = new ObjectMap();
		this.sizeX = -1L;
		this.sizeY = 0L;
		this.cornerRadius = 0L;
	}

	public void updateIfNewer(MagnifierTarget magnifierTarget, long j, long j2, float[] fArr,
			long j3) {
		// Long.MIN_VALUE needs its own test: for any non-negative j3, j3 minus Long.MIN_VALUE
		// wraps to a negative number, so the difference alone would reject the first update.
		long j4 = magnifierTarget.lastUpdated;
		// applies only for a newer timestamp or when none is recorded yet
		if (j3 - j4 > 0 || j4 == Long.MIN_VALUE) {
			magnifierTarget.lastUpdated = j3;
			magnifierTarget.apply(magnifierTarget.anchor, magnifierTarget.pivot, j, j2, fArr);
		}
	}

	public MagnifierState(LockHandle lockHandle, MagnifierShape magnifierShape, long j, long j2,
			long j3, long j4) {
		this.lock = lockHandle;
		this.shape = magnifierShape;
		this.sizeX = j;
		this.sizeY = j2;
		this.cornerRadius = j3;
		this.elevation = j4;
		this.style = PopupType.Dialog;
	}
}
