package unnamed; public class ContactListScreen extends ContactsScreen {}
