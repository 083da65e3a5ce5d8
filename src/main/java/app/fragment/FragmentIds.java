package app.fragment;

/** The id of MainActivity's container for detail fragments (0 when none is set). */
public class FragmentIds {

    public static int containerId;

    private static final FragmentIds instance = new FragmentIds();

    public static FragmentIds getInstance() {
        return instance;
    }

    public static void setContainerId(int id) {
        containerId = id;
    }

    public void clear() {
        containerId = 0;
    }
}
