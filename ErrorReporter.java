package unnamed; public class ErrorReporter { public static void q() {} }
