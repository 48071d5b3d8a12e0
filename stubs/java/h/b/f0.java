// Stand-in for Realm's RealmList (obfuscated name kept): a plain list, since Realm's native library does not load off a device.
package h.b;

import java.util.ArrayList;

public class f0<E> extends ArrayList<E> {
}
