/*
 * Builds a map from each Binding's class to its Dagger Factory at construction time.
 */
package registry;

import dagger.internal.Factory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TypeRegistry {

    private final Map map = new HashMap();

    public TypeRegistry(Set bindings) {

        // The cast is unchecked, so a set element that is not a Binding throws ClassCastException
        // here.
        for (Binding binding : (Set<Binding>) bindings) {

            // If two bindings share a class, the one later in the set's iteration order replaces
            // the earlier one.
            map.put(binding.getType(), binding.getFactory());
        }
    }

    public static class Binding {

        private final Class type;
        private final Factory factory;

        public Binding(Class type, Factory factory) {

            this.type = type;
            this.factory = factory;
        }

        final Class getType() {

            return type;
        }

        final Factory getFactory() {

            return factory;
        }
    }
}
