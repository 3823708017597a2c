/*
 * ObjectEncoder picked by kind: kind 1 writes a Map.Entry as the two fields KeyValueFields.KEY and
 * KeyValueFields.VALUE through the NavItem it is given; kind 0 and any other kind throw
 * EncodingException with the value's canonical class name.
 */
package json;

import navigation.EncodingException;
import app.navigation.base.NavItem;
import navigation.ObjectEncoder;

import fields.KeyValueFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
	public final int kind;

	public MapEntryEncoder(int kind) {
		this.kind = kind;
	}

	@Override
	public final void encode(Object obj, Object output) throws IOException {
		switch (kind) {
			case 0:
				throw new EncodingException(
						"Couldn't find encoder for type " + obj.getClass().getCanonicalName());
			case 1:
				Map.Entry entry = (Map.Entry) obj;
				// Both fields go through withValue, so the writer's null rule applies to them.
				NavItem target = (NavItem) output;
				target.withValue(KeyValueFields.KEY, entry.getKey());
				target.withValue(KeyValueFields.VALUE, entry.getValue());
				return;
			default:
				throw new EncodingException(
						"Couldn't find encoder for type " + obj.getClass().getCanonicalName());
		}
	}
}
