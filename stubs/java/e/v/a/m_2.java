// Stand-in for the storefront GraphQL client's call interface (obfuscated name kept).
package e.v.a;

public interface m_2 {
}
