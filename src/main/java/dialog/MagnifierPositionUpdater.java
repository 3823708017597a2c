/*
 * Callback picked by kind that moves positions between pixels and dp through one shared Density
 * and writes them into one MutableState. Kinds 0 and 1 turn a pixel IntOffset into a dp Offset;
 * kind 2 builds a PlatformMagnifier from a Function0, handing it a kind 3 instance over the same
 * density and state; other kinds round an Offset back to a pixel IntOffset.
 */
package dialog;

import common.Unit;

import calendar.FunctionAdapter;
import app.callbacks.OneArgFunction;
import app.race.notify.MutableState;

import android.os.Build;

import domain.RaceStepDomainModelCompanion;

import kotlin.jvm.functions.Function0;

import magnifier.MagnifierStyle;
import magnifier.MagnifierSupport;
import magnifier.PlatformMagnifier;

import geometry.Density;
import geometry.IntOffset;
import geometry.Offset;

import modifier.MagnifierNone;

public final class MagnifierPositionUpdater implements OneArgFunction {
	public final int kind;
	public final MutableState state;
	public final Density density;

	public MagnifierPositionUpdater(Density density2, MutableState mutableState, int i) {
		this.kind = i;
		this.density = density2;
		this.state = mutableState;
	}

	public MagnifierPositionUpdater(MutableState state2, Density density2, int i) {
		this.kind = i;
		this.state = state2;
		this.density = density2;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				// x is packed in the high 32 bits, y in the low 32 bits
				long j = ((IntOffset) obj).packedValue;
				int i = (int) (j >> 32);
				Density density = this.density;
				// E.g. packed 0x0000000A00000014 gives x 10 and y 20 pixels, each converted with
				// toDp before packing into an Offset; the int cast of the masked low word keeps a
				// negative y negative.
				long jPack = RaceStepDomainModelCompanion.pack(
						density.toDp(i), density.toDp((int) (j & 4294967295L)));
				this.state.setValue(new Offset(jPack));
				return Unit.INSTANCE;
			case 1:
				long j2 = ((IntOffset) obj).packedValue;
				int i2 = (int) (j2 >> 32);
				Density density2 = this.density;
				long jPack2 = RaceStepDomainModelCompanion.pack(
						density2.toDp(i2), density2.toDp((int) (j2 & 4294967295L)));
				this.state.setValue(new Offset(jPack2));
				return Unit.INSTANCE;
			case 2:
				Function0 function = (Function0) obj;
				FunctionAdapter functionAdapter = new FunctionAdapter(8, function);
				MagnifierPositionUpdater magnifierPositionUpdater = new MagnifierPositionUpdater(
						this.density, this.state, 3);
				if (!MagnifierSupport.isSupported()) {
					throw new UnsupportedOperationException(
							"Magnifier is only supported on API level 28 and higher.");
				}
				// API level 28 gets the legacy style, any other supported level the modern one.
				MagnifierStyle magnifierStyle = (Build.VERSION.SDK_INT == 28)
						? MagnifierStyle.LEGACY
						: MagnifierStyle.MODERN;
				return MagnifierSupport.isSupported()
						? new PlatformMagnifier(functionAdapter, magnifierPositionUpdater,
								magnifierStyle)
						: MagnifierNone.INSTANCE;
			default:
				long j3 = ((Offset) obj).packedValue;
				float x = Offset.x(j3);
				Density density3 = this.density;
				// Each coordinate is rounded to whole pixels; y is masked to the low 32 bits so a
				// negative y cannot overwrite x, e.g. 4 and -2 pack to 0x00000004FFFFFFFE.
				long jRoundToPx = ((long) density3.roundToPx(x) << 32)
						| (density3.roundToPx(Offset.y(j3)) & 4294967295L);
				this.state.setValue(new IntOffset(jRoundToPx));
				return Unit.INSTANCE;
		}
	}
}
