// Stand-in for the pay model library's delivery address (not in the first commit); the hotel address
// beans only extend it.
package com.sankuai.pay.model.request.address;

public class Address {
}
