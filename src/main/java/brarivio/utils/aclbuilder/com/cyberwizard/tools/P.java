package brarivio.utils.aclbuilder.com.cyberwizard.tools;

/** Debug output: P.rint and P.rintln print to standard output. */
public class P {
  public static void rint(String s) {
    System.out.print(s);
  }

  public static void rintln(String s) {
    System.out.println(s);
  }
}
