package unnamed; public class SecondaryListScreen extends ContactsScreen {}
