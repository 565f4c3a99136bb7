package unnamed; public class DefaultTextStyles { public static Object mediumStyle, largeStyle, defaultStyle; }
