/*
 * Stand-in for the Vserv ad SDK's VSERV_BCI_CLASS_000, which is not available.
 * It shows no ad: it only runs the app's own start and ending in their order.
 */
public class VSERV_BCI_CLASS_000 {
    FlamesMidlet midlet;

    public VSERV_BCI_CLASS_000(FlamesMidlet midlet) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        this.midlet.VSERV_BCI_orgApp_Start_000();
        this.midlet.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd() {
        this.midlet.notifyDestroyed();
    }
}
