package backend;

/** The areas of the back-end stand-in beyond the accounts and articles: each adds its paths. */
class Areas {
    static void register(Backend b) {
        Duocan.register(b);
        Presc.register(b);
        Biochem.register(b);
        Ecg.register(b);
        Assess.register(b);
        Lung.register(b);
        Sugar.register(b);
        Records.register(b);
        Pressure.register(b);
        Oxygen.register(b);
        Asthma.register(b);
        Family.register(b);
        Chat.register(b);
        Home.register(b);
    }
}
