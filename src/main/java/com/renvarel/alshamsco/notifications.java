package com.renvarel.alshamsco;

public class notifications {
}
