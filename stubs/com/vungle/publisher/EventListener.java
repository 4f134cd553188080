// Stand-in for the Vungle SDK (EventListener): the code's listener declares none of its events.
package com.vungle.publisher;

public interface EventListener {
}
