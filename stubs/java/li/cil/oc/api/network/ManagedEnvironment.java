// Stand-in for the OpenComputers API: li.cil.oc.api.network.ManagedEnvironment (a component a driver makes for a block).
package li.cil.oc.api.network;

public interface ManagedEnvironment {
    /** Component name scripts see (the real one gives it to its network node). */
    String name();
}
