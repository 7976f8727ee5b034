// Stand-in for the B4X code module DateUtils (b4a.example.dateutils), which no registry serves: the app
// declares fields of this type only and calls none of its subs, so the module is empty.
package b4a.example;

public class dateutils {
}
