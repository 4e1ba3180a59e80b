// Stand-in for the Play services SafeParcelable that FlagsParcelCreator builds.
package app.parcel2;

public class FlagsParcel {

    public FlagsParcel(boolean hasPasswordPrompt, boolean hideAcl, boolean canCreateFolder,
            boolean[] supportedSortKinds, boolean[] invalidSortKinds) {
    }
}
