// Stand-in for TC4 Revival: TCAspects.
package tc4revival.aspect;

public final class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog();
    static {
        String[][] rows = {
            {"aer", null, null, "FFFF7E", "e"}, {"terra", null, null, "56C000", "2"}, {"ignis", null, null, "FF5A01", "c"},
            {"aqua", null, null, "3CD4FC", "3"}, {"ordo", null, null, "D5D4EC", "7"}, {"perditio", null, null, "404040", "8"},
            {"vacuos", "aer", "perditio", "888888"}, {"lux", "aer", "ignis", "FFF663"}, {"motus", "aer", "ordo", "CDCCF4"},
            {"potentia", "ordo", "ignis", "C0FFFF"}, {"vitreus", "terra", "ordo", "80FFFF"}, {"victus", "aqua", "terra", "DE0005"},
            {"permutatio", "motus", "aqua", "578357"}, {"metallum", "terra", "vitreus", "B5B5CD"},
            {"mortuus", "victus", "perditio", "887788"}, {"herba", "victus", "terra", "01AC00"}, {"limus", "victus", "aqua", "01F800"},
            {"sano", "victus", "ordo", "FF2F34"}, {"fames", "victus", "vacuos", "9A0305"},
            {"praecantatio", "vacuos", "potentia", "9700C0"}, {"arbor", "aer", "herba", "876531"},
            {"spiritus", "victus", "mortuus", "EBEBFB"}, {"bestia", "motus", "victus", "9F6409"},
            {"exanimis", "motus", "mortuus", "3A4000"}, {"auram", "praecantatio", "aer", "FFC0FF"},
            {"vitium", "praecantatio", "perditio", "800080"}, {"cognitio", "ignis", "spiritus", "FFC2B3"},
            {"humanus", "bestia", "cognitio", "FFD7C0"}, {"messis", "herba", "humanus", "E1B371"}};
        for (String[] r : rows) CATALOG.define(r[0], Integer.parseInt(r[3], 16), r.length > 4 ? r[4] : "", r[1], r[2]);
    }
    public static AspectCatalog catalog() { return CATALOG; }
}
