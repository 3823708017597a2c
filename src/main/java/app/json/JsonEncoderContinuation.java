/*
 * Keeps the suspended state of a JsonStream.readElement call between suspensions: label, scope,
 * writer, map, key and index stay in public fields, and invokeSuspend stores the resumed value in
 * result before calling readElement again with this object.
 */
package app.json;

import java.util.LinkedHashMap;

import continuation.BaseContinuation;
import continuation.CoroutineContinuation;
import core.RecursiveScope;
import streams.JsonStream;

public final class JsonEncoderContinuation extends CoroutineContinuation {
    public int label;
    public RecursiveScope scope;
    public JsonStream writer;
    public LinkedHashMap map;
    public String key;
    public int index;
    public Object result;
    /**
     * The stream being read, fixed at construction, unlike the mutable state fields above.
     */
    public final JsonStream source;

    public JsonEncoderContinuation(JsonStream source, BaseContinuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the reader
        this.label |= Integer.MIN_VALUE;
        return JsonStream.readElement(this.source, null, this);
    }
}
