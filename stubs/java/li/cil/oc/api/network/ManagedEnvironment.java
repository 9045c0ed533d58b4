// Stand-in for the OpenComputers API: ManagedEnvironment.
package li.cil.oc.api.network;

public interface ManagedEnvironment {
    String name();
}
