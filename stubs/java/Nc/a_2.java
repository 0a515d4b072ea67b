package Nc;

import reflect.TypeToken;

/**
 * Stand-in for Gson's TypeToken under the shrunk name the code uses (Nc.a_2), written as
 * `new a_2<List<X>>() {}.getType()`: the same stand-in as reflect.TypeToken under this name.
 */
public abstract class a_2<T> extends TypeToken<T> {
    protected a_2() {
        super();
    }
}
