/*
 * Adds a string lookup keyed by K that takes a fallback value.
 */
package app.data.lookup;

/**
 * &#x7279;&#x5b9a;&#x7c7b;&#x578b;&#x7684;&#x5b57;&#x5178;
 */
public interface TypedLookup<K> extends Lookup {
    String getStr(K key, String defaultValue);
}
