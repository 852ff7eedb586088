// Stand-in for an APMPlus SDK helper, which no registry serves: joins the lines with newlines.
package apm.sdk.core.util;

public class LogFormatter {
    private LogFormatter() {
    }

    public static String format(String[] lines) {
        return lines == null ? "" : String.join("\n", lines);
    }
}
