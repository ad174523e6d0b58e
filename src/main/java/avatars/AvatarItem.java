package avatars;

/** Constants of a loadable feature: its display flags, its code and its version. */
public interface AvatarItem {
    int getDisplayFlags();

    int getCodeValue();

    int getVersionCode();
}
