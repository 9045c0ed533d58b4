// Stand-in for KubeJS 2001.6: BindingsEvent.
package dev.latvian.mods.kubejs.script;

import java.util.*;

public class BindingsEvent {
    public final Map<String, Object> bindings = new LinkedHashMap<>();
    public void add(String name, Object value) { bindings.put(name, value); }
}
