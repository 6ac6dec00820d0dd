// Stand-in for the removed hidden framework class android.net.http.RequestQueue (only declared as a field type).
package android.net.http;

public class RequestQueue {
}
