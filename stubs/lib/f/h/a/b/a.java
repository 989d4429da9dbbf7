// Stand-in for DKVideoPlayer's obfuscated player type (not available here): VideoView's type argument.
package f.h.a.b;

public class a {
}
