package com.renvarel.alshamsco;

public class starter {
}
