// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
