// Stand-in for the speed-capable media player library, which the registry does not serve:
// a data source, a content or file Uri read through a Context.
package b.a.a.a;

import android.content.Context;
import android.net.Uri;

public class l {

    final Context context;
    final Uri uri;

    public l(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
