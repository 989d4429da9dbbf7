// Stand-in for the DKVideoPlayer library's obfuscated player type (f.h.a.b.a, not available from any
// registry here): only names VideoView's type argument.
package f.h.a.b;

/** The player type VideoView is parameterised with. */
public class a {
}
