/*
 * Two ways of hosting GL rendering, as an enum constant choice.
 */
package app.media.config;

public enum GlViewType {
    GL_TEXTURE_VIEW,
    GL_SURFACE_VIEW
}
