/*
 * Deprecated union of both callback interfaces, requiring onAttach and onDetach.
 */
package app.glide.hook;

@Deprecated
public interface FullCallback extends ContextCallback, ResultCallback {

}
