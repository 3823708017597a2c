/*
 * Abstract Signature base that adds no members; subclasses inherit its defaults and must supply
 * the rest.
 */
package types;

public abstract class AbstractSignature implements Signature {
}
