package backend;

/** The areas of the back-end stand-in beyond the accounts and articles: each adds its paths. */
class Areas {
    static void register(Backend b) {
        Presc.register(b);
        Biochem.register(b);
        Asthma.register(b);
    }
}
