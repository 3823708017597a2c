/*
 * Function0 returning the current pressed flag of the PressState's press interaction; both index
 * branches do the same, and the MagnifierState is touched only through getClass(), which throws
 * NullPointerException when it is null.
 */
package dialog;

import app.ui2.PressState;

import kotlin.jvm.functions.Function0;

public final class ToggleValueSupplier implements Function0 {
	public final int index;
	public final MagnifierState state;
	public final PressState owner;

	public ToggleValueSupplier(MagnifierState magnifierState, PressState pressState, int index) {
		this.index = index;
		this.state = magnifierState;
		this.owner = pressState;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0:
				this.state.getClass();
				return (Boolean) this.owner.getPressInteraction().pressedState.getValue();
			default:
				this.state.getClass();
				return (Boolean) this.owner.getPressInteraction().pressedState.getValue();
		}
	}
}
