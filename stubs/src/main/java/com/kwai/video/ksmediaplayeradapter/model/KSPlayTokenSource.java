// Stand-in for the Kwai player adapter's play-token source (an SDK no registry serves): the player kit
// only keeps it.
package com.kwai.video.ksmediaplayeradapter.model;

public class KSPlayTokenSource {
}
