// Stand-in for Realm's RealmList: a plain list, since Realm's native library does not load off a device.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
