package com.brasalia.jSpades;

public class PlayerOnline extends Player
{
	/**
	 * This hides Player.m_human, so the value read depends on whether the reference is typed as
	 * Player or as PlayerOnline.
	 */
	public boolean m_human = false;                   //An online player is not the local human
}
