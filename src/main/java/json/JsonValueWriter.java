/*
 * Streams Java values as JSON through an android.util.JsonWriter over the given BufferedWriter.
 * encodeValue picks a form by runtime type, in order: null, Number, byte arrays as Base64 strings,
 * other arrays and collections as JSON arrays, maps as objects, then an exact-class ObjectEncoder
 * inside braces, an exact-class ScalarEncoder, an enum's name, and last the fallback encoder
 * inside braces. Encoders write back through withValue, withLong, stringValue and booleanValue, so
 * nested values recurse on the same writer.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import navigation.EncodingException;
import navigation.FieldDescriptor;
import app.navigation.base.NavItem;
import navigation.ObjectEncoder;
import navigation.ScalarEncoder;
import navigation.ValueContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonValueWriter implements NavItem, ValueContext {
	public final boolean active = true;
	public final JsonWriter writer;
	/**
	 * Both encoder maps are looked up by value.getClass(), so only the exact class matches; a
	 * subclass of a registered type falls through to later checks.
	 */
	public final Map valueEncoders;
	public final Map fieldEncoders;
	public final ObjectEncoder fallbackEncoder;
	/**
	 * When true a null field is dropped together with its name; when false it is written as the
	 * name followed by JSON null.
	 */
	public final boolean ignoreNullValues;

	public JsonValueWriter(BufferedWriter bufferedWriter, HashMap valueEncoders,
			HashMap fieldEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
		this.writer = new JsonWriter(bufferedWriter);
		this.valueEncoders = valueEncoders;
		this.fieldEncoders = fieldEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}

	@Override
	public final NavItem withValue(FieldDescriptor field, Object value) throws IOException {
		addField(field.name, value);
		return this;
	}

	@Override
	public final NavItem withLong(FieldDescriptor field, long value) throws IOException {
		String name = field.name;
		ensureActive();
		this.writer.name(name);
		ensureActive();
		this.writer.value(value);
		return this;
	}

	@Override
	public final ValueContext stringValue(String value) throws IOException {
		ensureActive();
		this.writer.value(value);
		return this;
	}

	@Override
	public final ValueContext booleanValue(boolean value) throws IOException {
		ensureActive();
		this.writer.value(value);
		return this;
	}

	public final JsonValueWriter encodeValue(Object value) throws IOException {
		JsonWriter writer = this.writer;
		// Number is tested before arrays and byte[] before other arrays, so a byte array becomes
		// one Base64 string, e.g. {1, 2} gives "AQI=", not a numeric array.
		if (value == null) {
			writer.nullValue();
		} else if (value instanceof Number) {
			writer.value((Number) value);
		} else if (value.getClass().isArray()) {
			if (value instanceof byte[]) {
				byte[] bArr = (byte[]) value;
				ensureActive();
				// flag 2 is Base64.NO_WRAP
				this.writer.value(Base64.encodeToString(bArr, 2));
			} else {
				writer.beginArray();
				if (value instanceof int[]) {
					int[] iArr = (int[]) value;
					int length = iArr.length;
					int i = 0;
					while (i < length) {
						writer.value(iArr[i]);
						i++;
					}
				} else if (value instanceof long[]) {
					long[] jArr = (long[]) value;
					int length2 = jArr.length;
					int i2 = 0;
					while (i2 < length2) {
						long j = jArr[i2];
						ensureActive();
						this.writer.value(j);
						i2++;
					}
				} else if (value instanceof double[]) {
					double[] dArr = (double[]) value;
					int length3 = dArr.length;
					int i3 = 0;
					while (i3 < length3) {
						writer.value(dArr[i3]);
						i3++;
					}
				} else if (value instanceof boolean[]) {
					boolean[] zArr = (boolean[]) value;
					int length4 = zArr.length;
					int i4 = 0;
					while (i4 < length4) {
						writer.value(zArr[i4]);
						i4++;
					}
				} else if (value instanceof Number[]) {
					// Boxed and general object arrays recurse element by element, so null elements
					// become JSON null and nested arrays or maps nest.
					Number[] numberArr = (Number[]) value;
					int length5 = numberArr.length;
					int i5 = 0;
					while (i5 < length5) {
						encodeValue(numberArr[i5]);
						i5++;
					}
				} else {
					Object[] array = (Object[]) value;
					int length6 = array.length;
					int i6 = 0;
					while (i6 < length6) {
						encodeValue(array[i6]);
						i6++;
					}
				}
				writer.endArray();
			}
		} else if (value instanceof Collection) {
			Collection collection = (Collection) value;
			writer.beginArray();
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				encodeValue(it.next());
			}
			writer.endArray();
		} else if (value instanceof Map) {
			// Entries go through addField, so with ignoreNullValues a null-valued entry is left
			// out entirely; key order is the map's iteration order.
			Map map = (Map) value;
			writer.beginObject();
			Iterator it2 = map.entrySet().iterator();
			while (it2.hasNext()) {
				Map.Entry entry = (Map.Entry) it2.next();
				Object key = entry.getKey();
				// A non-String key fails the cast and is rethrown as EncodingException naming the
				// key and its class.
				try {
					addField((String) key, entry.getValue());
				} catch (ClassCastException e) {
					throw new EncodingException(String.format(
							"Only String keys are currently supported in maps, got %s of type %s instead.",
							key, key.getClass()), e);
				}
			}
			writer.endObject();
		} else {
			ObjectEncoder objectEncoder =
					(ObjectEncoder) this.valueEncoders.get(value.getClass());
			// An ObjectEncoder writes fields, so the braces are opened here; a ScalarEncoder
			// writes a bare value without them.
			if (objectEncoder != null) {
				writer.beginObject();
				objectEncoder.encode(value, this);
				writer.endObject();
			} else {
				ScalarEncoder scalarEncoder =
						(ScalarEncoder) this.fieldEncoders.get(value.getClass());
				if (scalarEncoder != null) {
					scalarEncoder.encode(value, this);
				} else if (value instanceof Enum) {
					String name = ((Enum) value).name();
					ensureActive();
					this.writer.value(name);
				} else {
					writer.beginObject();
					this.fallbackEncoder.encode(value, this);
					writer.endObject();
				}
			}
		}
		return this;
	}

	/**
	 * Both branches write the name before any value, because JsonWriter requires a name before
	 * each value inside an object.
	 */
	public final JsonValueWriter addField(String name, Object value) throws IOException {
		if (this.ignoreNullValues) {
			if (value == null) {
				return this;
			}
			ensureActive();
			this.writer.name(name);
			encodeValue(value);
			return this;
		}
		ensureActive();
		this.writer.name(name);
		if (value == null) {
			this.writer.nullValue();
			return this;
		}
		encodeValue(value);
		return this;
	}

	public final void ensureActive() {
		if (!this.active) {
			throw new IllegalStateException(
					"Parent context used since this context was created. Cannot use this context anymore.");
		}
	}
}
