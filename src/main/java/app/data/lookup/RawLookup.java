package app.data.lookup;

/**
 * 字典的根类型；{@link Lookup}在其上提供查询
 */
public interface RawLookup {
}
