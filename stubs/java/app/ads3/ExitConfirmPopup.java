// Stand-in for an R8 lambda class of the ads SDK (renamed app.ads3.ExitConfirmPopup): the resolver of ObservableHolder's future.
package app.ads3;

public class ExitConfirmPopup {
    public ExitConfirmPopup(ObservableHolder holder, int kind) {
    }
}
