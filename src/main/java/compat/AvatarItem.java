package compat;

/** An activity that checks the request code of a permission request before it is made. */
public interface AvatarItem {
}
