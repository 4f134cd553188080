// Stand-in for the Vungle SDK (EventListener, shrunk e_2): the code's listener declares none of its events.
package com.vungle.publisher;

public interface e_2 {
}
