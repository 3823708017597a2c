/*
 * ScalarEncoder picked by kind: kind 0 writes its String as a bare JSON string and any other kind
 * writes a Boolean as a JSON boolean, both through the ValueContext; a null Boolean fails on
 * unboxing.
 */
package json;

import navigation.ScalarEncoder;
import navigation.ValueContext;

import java.io.IOException;

public final class ValueEncoder implements ScalarEncoder {
	public final int kind;

	public ValueEncoder(int kind) {
		this.kind = kind;
	}

	@Override
	public final void encode(Object obj, Object context) throws IOException {
		switch (kind) {
			case 0:
				String str = (String) obj;
				((ValueContext) context).stringValue(str);
				return;
			default:
				Boolean bool = (Boolean) obj;
				((ValueContext) context).booleanValue(bool.booleanValue());
				return;
		}
	}
}
