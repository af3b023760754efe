// Stand-in for the live SDK's stream preloader (a download engine): the player is handed it and keeps it.
package com.dianping.live.live.mrn;

public class MLivePreLoader {
}
