package app.data.lookup;

/**
 * 字典，提供{@link Object}类型数据的查询
 */
public interface Lookup extends RawLookup {
    /**
     * 获取字典数据
     */
    Object getObj(Object key);

    /**
     * 获取字符串
     */
    String getStr(Object key);
}
